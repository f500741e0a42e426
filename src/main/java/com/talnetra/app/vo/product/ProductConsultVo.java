/*
 * Holds one consultation's question, answer and creation time; the constructor takes question
 * before answer.
 */
package com.talnetra.app.vo.product;

public class ProductConsultVo {
    public String answer;
    public String question;
    public String create_time;

    public ProductConsultVo(String question,String answer,String create_time){
        this.answer = answer;
        this.question = question;
        this.create_time = create_time;
    }
}
