package com.valrotra.wawa.model;

/**
 * One reason offered on the complaint screen, with its check state.
 */
public class ComplainOption {

    /**
     * option is fixed at construction; only check can change afterwards.
     */
    private String option;
    private boolean check;

    public ComplainOption(String option, boolean check) {
        this.option = option;
        this.check = check;
    }

    public String getOption() {
        return option;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
