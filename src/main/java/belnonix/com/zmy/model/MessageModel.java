/*
 * Data of an api/message/list answer, filled by Gson through the field names, so renaming a field
 * drops its value. Each item carries an id, title, content, creation time and read flag.
 */
package belnonix.com.zmy.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageModel {
    private List<MessageItem> list;

    public List<MessageItem> getList() {
        return list;
    }

    public static class MessageItem {
        private String id;
        private String title;
        private String content;
        private String createTime;
        private boolean read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Changes just this object; telling the server goes through the separate saveNotify
         * request.
         */
        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
