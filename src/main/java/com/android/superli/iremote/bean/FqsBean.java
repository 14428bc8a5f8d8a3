/*
 * Serializable holder of a question, its answer, an id string and an add-time string.
 */
package com.android.superli.iremote.bean;

import java.io.Serializable;

public class FqsBean implements Serializable {
    public String add_time;
    public String answer;
    public String commonproblem_id;
    public String question;
}
