package com.exlusoft.otoreport.library;

import org.json.JSONObject;

/**
 * The signed-in member's data, as the server's member answer gives it. A new UserData holds ""
 * in every field, which the home tabs read as "no member yet".
 */
public class UserData {
    private final String memberId, name, balance, commission, points, infoTemplate, hiddenMenus, group;
    private final String[] ewalletBalances;

    public UserData() {
        this(new JSONObject());
    }

    /** Reads the fields of the member object in the server's answer; a missing one stays "". */
    public UserData(JSONObject member) {
        memberId = member.optString("idmember");
        name = member.optString("nama");
        balance = member.optString("saldo");
        ewalletBalances = new String[] {member.optString("saldoewallet"), member.optString("saldoewallet2"),
                member.optString("saldoewallet3"), member.optString("saldoewallet4"), member.optString("saldoewallet5")};
        commission = member.optString("komisi");
        points = member.optString("poin");
        infoTemplate = member.optString("template");
        hiddenMenus = member.optString("hiddenmenu");
        group = member.optString("group");
    }

    public String getMemberId() { return memberId; }
    public String getName() { return name; }
    public String getBalance() { return balance; }
    public String getEwalletBalance() { return ewalletBalances[0]; }
    public String getEwalletBalance2() { return ewalletBalances[1]; }
    public String getEwalletBalance3() { return ewalletBalances[2]; }
    public String getEwalletBalance4() { return ewalletBalances[3]; }
    public String getEwalletBalance5() { return ewalletBalances[4]; }
    public String getCommission() { return commission; }
    public String getPoints() { return points; }
    /** The balance line with placeholders such as [saldo] and [nama]. */
    public String getInfoTemplate() { return infoTemplate; }
    /** Pipe-separated keys of the home cards this member does not see. */
    public String getHiddenMenus() { return hiddenMenus; }
    public String getGroup() { return group; }
}
