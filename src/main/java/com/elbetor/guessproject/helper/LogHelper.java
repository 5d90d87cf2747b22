/*
 * Static logging hook; doLog takes a message and does nothing with it.
 */
package com.elbetor.guessproject.helper;

public class LogHelper {


    public static void doLog(String msg) {
    }

}
