// Stand-in for the iFlytek speech SDK's EnglishStrings. The SDK's own dialog text is not shown here, so the
// tables are empty and LocalizedStrings answers "" for every index.
package com.iflytek.locale;

class EnglishStrings {
    static final String[] texts = {}, shortTexts = {}, messages = {}, labels = {};
    static final String[][] stringGroups = {};
}
