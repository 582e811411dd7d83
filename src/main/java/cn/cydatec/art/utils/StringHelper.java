package cn.cydatec.art.utils;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * EditText text helpers.
 */
public class StringHelper {

    /**
     * The field's text without leading and trailing blanks.
     */
    public static String getEditTextContent(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return TextUtils.isEmpty(getEditTextContent(editText));
    }
}
