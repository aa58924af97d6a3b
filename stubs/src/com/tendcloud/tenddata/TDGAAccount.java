// Stand-in for TalkingData Game Analytics' player account: it holds what it is given and reports nothing.
package com.tendcloud.tenddata;

public class TDGAAccount {
    private final String accountId;
    private String accountName;
    private AccountType accountType = AccountType.ANONYMOUS;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount(accountId);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return accountId + " " + accountName + " " + accountType;
    }

    /**
     * The SDK defines more account types than these.
     */
    public enum AccountType {
        ANONYMOUS, REGISTERED, QQ, TYPE1, TYPE2
    }
}
