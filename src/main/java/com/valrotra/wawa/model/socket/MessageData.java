package com.valrotra.wawa.model.socket;

import java.util.List;

/**
 * A text frame of the room socket: {op, data, error}. Subclasses add data in the layout of their op.
 */
public class MessageData {
    private String op;
    /**
     * A list, so one frame can report several errors; it stays null when the frame carries none.
     */
    private List<Error> error;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public List<Error> getError() {
        return error;
    }

    public void setError(List<Error> error) {
        this.error = error;
    }

    /**
     * Only the message text of each error is kept.
     */
    public static class Error {
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
