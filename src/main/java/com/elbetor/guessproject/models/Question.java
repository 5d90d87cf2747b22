/*
 * Sugar ORM record for a question's image string and game level.
 */
package com.elbetor.guessproject.models;

import com.orm.SugarRecord;

public class Question extends SugarRecord<Question> {

    public String image;

    public int gamelevel;

    public Question(){
    }

}
