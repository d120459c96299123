/*
 * Carries the profile of the signed-in user as public fields that Gson fills by matching field
 * names to JSON keys, so renaming a field silently drops that value. Text fields start null and
 * counters start at 0, except MoBiTips, which starts empty. A few setters let screens change
 * single values. getFingerPrint is a static helper that hashes request text, and isGoldenMember
 * reads the member type.
 */
package com.miraria.data;

import android.content.Context;

import com.miraria.crypto.digest.MessageDigestUtil;

import java.io.UnsupportedEncodingException;

// The signed-in user as the account server returns it (Gson fills the fields by name).
public class UserInfo {
    public String ID;
    public String UserName;
    public String NickName;
    public String Password;
    public String HeadIMG;
    public String CoverIMG;
    public String Sex;
    public String Signature;
    public String mSign;
    public String Birthday;
    public String Area;
    public String Email;
    public String QQ;
    public String WeiXin;
    public String AliPay;
    public String CellphoneNum;
    public String QQShowUrl;
    public String QQBubble;
    public String ExTips;
    /**
     * Starts empty instead of null, so it can be shown or concatenated before the server sends a
     * value.
     */
    public String MoBiTips = "";
    public String RegisterTime;
    public String Relationship;
    public String Location;
    public String Latitude;
    public String Lontitude;
    /**
     * Read by isGoldenMember; 0 when the server omits it.
     */
    public int MemberType;
    public int MoBi;
    public int GameMoBi;
    public int ModouAllNum;
    public int CoinsCurrentNum;
    public int NotifiedOthersCount;
    public int NotifiedMeCount;

    public UserInfo() {
    }

    /**
     * The context is never used, so this builds the same empty profile as the no-argument
     * constructor.
     */
    public UserInfo(Context context) {
    }

    // Signature a request carries: the MD5 of its fields joined in order.
    public static String getFingerPrint(String text) {
        // A null text is hashed as the empty string, so getFingerPrint(null) and
        // getFingerPrint("") give the same result.
        try {
            return MessageDigestUtil.digestHex((text == null ? "" : text).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public String getUserName() {
        return UserName;
    }

    public String getSex() {
        return Sex;
    }

    // Gold members are type 4, diamond members type 5.
    public boolean isGoldenMember() {
        // True for every type from 4 up, so a type above 5 also counts; for example 3 gives false,
        // while 4 and 5 give true.
        return MemberType >= 4;
    }

    public void setNickName(String nickName) { NickName = nickName; }
    public void setSex(String sex) { Sex = sex; }
    public void setBirthday(String birthday) { Birthday = birthday; }
    public void setEmail(String email) { Email = email; }
    public void setWeiXin(String weiXin) { WeiXin = weiXin; }
    public void setAliPay(String aliPay) { AliPay = aliPay; }
    public void setCellphoneNum(String cellphoneNum) { CellphoneNum = cellphoneNum; }
    public void setPassword(String password) { Password = password; }
    public void setHeadIMG(String headIMG) { HeadIMG = headIMG; }
    public void setQQBubble(String qqBubble) { QQBubble = qqBubble; }
    public void setSignature(String signature) { Signature = signature; }
    public void setmSign(String sign) { mSign = sign; }
    public void setModouAllNum(int modouAllNum) { ModouAllNum = modouAllNum; }
    public void setNotifiedOthersCount(int count) { NotifiedOthersCount = count; }
}
