/*
 * Holds a reply listing the user's messages: status and message describe the call, and result
 * holds one ResultBean per message. Every value passes through its getter and setter unchanged, so
 * the meaning of type, body and receiveStatus is left to the code that reads them.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the user's messages. */
public class MessageModel {

    private int status;
    private String message;
    /**
     * getResult returns this very list, not a copy, so adding or removing through it changes this
     * reply; it is null until setResult is called.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** A message; type is a MessageType code, body a JSON object, sendTime in milliseconds. */
    public static class ResultBean {

        private String id;
        /**
         * Any int is accepted; nothing here checks that it is a known MessageType code.
         */
        private int type;
        private String subject;
        private String content;
        /**
         * The JSON object is kept as unparsed text, so a reader must parse it before using any of
         * its keys.
         */
        private String body;
        private String senderName;
        private long sendTime;
        /**
         * A raw int with no range check, 0 until set.
         */
        private int receiveStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }
    }
}
