// Stand-in for the iFlytek speech SDK's DefaultStrings. The SDK's own dialog text is not shown here, so the
// tables are empty and LocalizedStrings answers "" for every index.
package com.iflytek.locale;

class DefaultStrings {
    static final String[] texts = {}, shortTexts = {}, messages = {}, labels = {};
    static final String[][] stringGroups = {};
}
