package com.quavizo.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.math.BigDecimal;

/** Clipboard copying and the text forms shown in lists: times, counts, amounts, masked names. */
public class ClipboardUtils {

    /** Puts the text on the clipboard; false when there is no clipboard or no text. */
    public static boolean copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || text == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static boolean copyText(Context context, String text) { return copy(context, text); }

    public static boolean copyToClipboard(Context context, String text) { return copy(context, text); }

    public static String formatTime(long millis) { return DateUtils.formatDate(millis, "yyyy-MM-dd HH:mm"); }

    public static String formatTime(long millis, String pattern) { return DateUtils.formatDate(millis, pattern); }

    public static String formatDate(long millis, String pattern) { return DateUtils.formatDate(millis, pattern); }

    /** Counts of 10000 and more in 万 with one decimal: 12345 gives "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count == null ? "0" : count;
        }
    }

    /** An amount without trailing zeros: "100.00" gives "100", "12.50" gives "12.5". */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return amount == null ? "0" : amount;
        }
    }

    public static String formatAmount(double amount) { return formatAmount(String.valueOf(amount)); }

    public static String formatMoney(String amount) { return formatAmount(amount); }

    public static String formatMoney(double amount) { return formatAmount(amount); }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    public static boolean containsChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** Keeps the first character and stars the rest: "张三丰" gives "张**". */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        return name.charAt(0) + repeat('*', name.length() - 1);
    }

    public static String maskRealName(String name) { return maskName(name); }

    public static String formatRealName(String name) { return maskName(name); }

    /** Keeps the first and last four characters of an id number: "1101**********1234". */
    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        return idCard.substring(0, 4) + repeat('*', idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    public static String maskIdcard(String idCard) { return maskIdCard(idCard); }

    public static String formatIdCard(String idCard) { return maskIdCard(idCard); }

    /** The masked form a game name takes while names are masked or hidden. */
    public static String convert(String gameName) { return maskName(gameName); }

    public static String convertGameName(String gameName) { return maskName(gameName); }

    /** The game name without its bracketed server part: "某游戏（双线服）" gives "某游戏". */
    public static String formatGameName(String gameName) {
        if (gameName == null) {
            return "";
        }
        int i = bracket(gameName);
        return (i < 0 ? gameName : gameName.substring(0, i)).trim();
    }

    public static String clean(String gameName) { return formatGameName(gameName); }

    /** The bracketed server part of a game name without the brackets, or "" when there is none. */
    public static String formatServerInfo(String gameName) {
        if (gameName == null || bracket(gameName) < 0) {
            return "";
        }
        return gameName.substring(bracket(gameName) + 1).replaceAll("[)）]\\s*$", "").trim();
    }

    private static int bracket(String s) {
        int a = s.indexOf('('), b = s.indexOf('（');
        return a < 0 ? b : b < 0 ? a : Math.min(a, b);
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }
}
