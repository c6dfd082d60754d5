/*
 * Supplies ready-made InputFilter instances for EditText fields. Android passes each filter the
 * inserted text (source) and the current content (dest); a null return keeps the insertion, and
 * any other return replaces it. The three character filters share one pattern: if the inserted
 * text fails a whole-string regex, they copy it into an Editable and delete offending characters
 * from the end backwards, so indices not yet visited stay valid. DECIMAL_FILTER instead judges
 * each insertion against the current text, rejecting a second point, sums above MAX_AMOUNT and
 * digits beyond DECIMAL_PLACES after the point.
 */
package com.belvalor.sports.club.common.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: EditText过滤
 */
public class InputFilters {

    private static final int MAX_AMOUNT=100000;//金额限制
    private static final int DECIMAL_PLACES=2;//小数点位数

    /**只允许字母和数字 */
    public static InputFilter ALPHANUMERIC_FILTER = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The whole-string check comes first, so valid input returns null without making a
            // copy.
            if(!source.toString().matches("^[0-9a-zA-Z]*$")){
                Editable e = Editable.Factory.getInstance().newEditable(source);
                for(int i=e.length()-1;i>=0;i--){
                    String curStr = String.valueOf(e.charAt(i));
                    if(!curStr.matches("^[0-9a-zA-Z]*$")){
                        e.delete(i, i+1);
                    }
                }
                // The returned Editable replaces the inserted text; for example, pasting "a1-b"
                // yields "a1b".
                return e;
            }
            return null;
        }
    };

    //禁止特殊字符
    public static InputFilter SYMBOL_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            //返回null代表不进行拦截，需要继续录入
            //过滤掉不支持的特殊字符
            if(source.toString().matches("(?s).*[`~#$^&*|{}''\\[\\]<>/~！#￥……& amp;*（）|{}【】‘”“’].*")) {
                //e中包含的就是你输入的字符，把这些字符中的特殊字符移除掉
                Editable e = Editable.Factory.getInstance().newEditable(source);
                for(int i=e.length()-1;i>=0;i--){
                    String curStr = String.valueOf(e.charAt(i) );

                    // Each character is tested against the same bracketed set as the whole-string
                    // check, so only members of that set are removed.
                    if(curStr.matches("[`~#$^&*|{}''\\[\\]<>/~！#￥……& amp;*（）|{}【】‘”“’]")){
                        e.delete(i, i+1);
                    }
                }
                return e;
            }

            //正常情况，继续添加内容
            return null;
        }
    };

    /**只允许输入数字*/
    public static InputFilter DIGIT_FILTER = new InputFilter(){

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            if(!source.toString().matches("^[0-9]*$")){
                Editable e = Editable.Factory.getInstance().newEditable(source);
                for(int i=e.length()-1;i>=0;i--){
                    String curStr = String.valueOf(e.charAt(i));
                    if(!curStr.matches("^[0-9]*$")){
                        e.delete(i, i+1);
                    }
                }
                return e;
            }
            return null;
        }
    };

    public static InputFilter DECIMAL_FILTER = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence returnStr = null;
            String sourceText = source.toString();
            String destText = dest.toString();
            Pattern p = Pattern.compile("[0-9]*");
            // An empty source, as in a deletion, skips every check and returns null, so the edit
            // stands.
            if (!"".equals(source.toString())) {
                Matcher m = p.matcher(source);
                if (destText.contains(".")) {
                    String startStr = destText.toString().trim().substring(0);
                    // When dest is just ".", nothing further is accepted.
                    if (startStr.equals(".")) {
                        return "";
                    }
                    if (!m.matches()) {
                        return "";
                    }
                }else {
                    if (!m.matches() && !source.equals(".")) {
                        return returnStr;
                    }
                }
                if (!sourceText.toString().equals("")) {
                    String sumText = destText + sourceText.toString();//完整的数字
                    if (sumText.equals(".")) {
                        // Typing "." into an empty field returns "0.", so the amount starts with a
                        // zero.
                        return "0" + destText + sourceText.toString();
                    }
                    double sumMax = Double.parseDouble(sumText);//数
                    if (sumMax > MAX_AMOUNT) {// 数字大于最高金额时直接输出原先内容
                        // Returning dest.subSequence(dstart, dend) puts back the text being
                        // replaced. A plain insertion has an empty range and adds nothing: typing
                        // "1" after "100000" gives 1000001, which is above MAX_AMOUNT, so the
                        // digit is dropped.
                        return dest.subSequence(dstart, dend);
                    } else if ((sumMax == MAX_AMOUNT) && source.toString().equals(".")) {
                        // At exactly MAX_AMOUNT a point is refused, so "100000" cannot gain a
                        // fraction.
                        return dest.subSequence(dstart, dend);
                    }
                }
                // dend minus the point's index counts the characters from the point to the edit.
                // For example, dest "3.14" with the cursor at 4 gives 4 - 1 = 3, which exceeds
                // DECIMAL_PLACES, so the new digit is dropped.
                if(destText.contains(".") && dend - destText.indexOf(".") > DECIMAL_PLACES){
                    returnStr = dest.subSequence(dstart, dend);
                }else {
                    returnStr = source.toString();
                }
            }
            return returnStr;
        }
    };
}
