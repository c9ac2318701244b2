/*
 * Robolectric tests of request handling in two cases: a request cancelled through RxApiManager
 * before its answer is delivered, and a request made while the local PortalServer backend is down.
 */
package belnonix.com.zmy.net;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.R;
import belnonix.com.zmy.activity.SettingActivity;
import belnonix.com.zmy.model.UpdateBean;

import portalserver.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestTest extends AppTestCase {

    @Test
    public void cancelledRequestDeliversNothing() {
        Result<UpdateBean> result = new Result<>();
        // The request is registered under key 1001 so that cancel can find it by the same key.
        RxApiManager.getInstance().add(1001, RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi().getUpateMessage(result));
        RxApiManager.getInstance().cancel(1001);
        // idle lets any pending delivery run; none may reach result.
        idle();
        assertNull(result.value);
        assertNull(result.error);
        assertTrue(result.isUnsubscribed());
    }

    @Test
    public void networkFailureReachesOnError() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        int port = backend.getPort();
        backend.stop();
        try {
            click(settings.findViewById(R.id.rl_version));
            assertEquals("网络连接失败，请检查网络", lastToast());
        } finally {
            // Restarted in finally on the same port with the same data file, so later tests have a
            // backend even when the assertion fails.
            backend = new PortalServer(port, dataFile);
            backend.start();
        }
    }
}
