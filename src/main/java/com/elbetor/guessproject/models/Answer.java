/*
 * Sugar ORM record for one answer option, linked to its question, with an integer right-or-wrong
 * flag.
 */
package com.elbetor.guessproject.models;

import com.orm.SugarRecord;

public class Answer extends SugarRecord<Answer>{

    public Question question;

    public String answervalue;

    public int isright;

    public Answer(){
    }


}
