/*
 * A response holder for the account balance: a single string field with a getter and setter and no
 * other behaviour.
 */
package com.ce.runner.api_income.bean.response;

public class QueryIncomeResBean {

   /*
   * accountMoney (string) 账户余额
   * */

    private String accountMoney;

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }
}
