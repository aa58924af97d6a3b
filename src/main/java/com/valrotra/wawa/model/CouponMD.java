/*
 * Adds coupon details to the dialog data it extends: a ticket name, a link explaining free
 * tickets, and a free-ticket count.
 */
package com.valrotra.wawa.model;

public class CouponMD extends MainDialogData {

    /**
     * Starts with a default label, so it is non-null until a caller sets null.
     */
    private String ticketName = "优惠券";
    private String whatIsFreeTicketUrl;
    private int freeTicketCount;

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getWhatIsFreeTicketUrl() {
        return whatIsFreeTicketUrl;
    }

    public void setWhatIsFreeTicketUrl(String whatIsFreeTicketUrl) {
        this.whatIsFreeTicketUrl = whatIsFreeTicketUrl;
    }

    public int getFreeTicketCount() {
        return freeTicketCount;
    }

    public void setFreeTicketCount(int freeTicketCount) {
        this.freeTicketCount = freeTicketCount;
    }

}
