/*
 * Orders UserModel objects by their getLetters strings: "@" sorts before every other value, "#"
 * sorts after every other value, and all others follow String.compareTo. getInstance lazily
 * creates one shared comparator.
 */
package com.belvalor.sports.club.common.utils;

import com.belvalor.sports.club.common.model.UserModel;

import java.util.Comparator;

/**
 * Description: 按英文字母排序
 */
public class LetterComparator implements Comparator {
    public static LetterComparator instance = null;

    @Override
    public int compare(Object arg0, Object arg1) {
        UserModel user0 = (UserModel) arg0;
        UserModel user1 = (UserModel) arg1;
        return compareLetters(user0, user1);
    }

    public static LetterComparator getInstance() {
        if(instance == null) {
            instance = new LetterComparator();
        }
        return instance;
    }

    public int compareLetters(UserModel user0, UserModel user1) {
        int flag = 0;
        // For example, "B" vs "#" gives -1, "#" vs "A" gives 1, and "A" vs "C" gives -2 from
        // compareTo.
        if(user0.getLetters().equals(user1.getLetters())) {
            flag = 0;
        }else if(user0.getLetters().equals("@") || user1.getLetters().equals("#")) {
            flag = -1;
        }else if(user0.getLetters().equals("#") || user1.getLetters().equals("@")) {
            flag = 1;
        }else {
            flag = user0.getLetters().compareTo(user1.getLetters());
        }
        return flag;
    }

}
