// Stand-in for the iFlytek speech SDK's RecognizerResult: recognised text and its semantic parts.
package com.iflytek.speech;

import java.util.ArrayList;

public class RecognizerResult {
    public String text = "";
    public ArrayList<String> semanteme = new ArrayList<String>();
}
