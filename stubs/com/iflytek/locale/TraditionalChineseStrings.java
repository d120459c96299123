// Stand-in for the iFlytek speech SDK's TraditionalChineseStrings. The SDK's own dialog text is not shown here, so the
// tables are empty and LocalizedStrings answers "" for every index.
package com.iflytek.locale;

class TraditionalChineseStrings {
    static final String[] texts = {}, shortTexts = {}, messages = {}, labels = {};
    static final String[][] stringGroups = {};
}
