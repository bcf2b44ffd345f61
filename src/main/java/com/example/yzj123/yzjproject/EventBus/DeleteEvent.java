/*
 * Carries a string and an int position together as one event object; both are set in the
 * constructor and can be replaced through setters.
 */
package com.example.yzj123.yzjproject.EventBus;

public class DeleteEvent {
    private String string;
    private int postion;
    public DeleteEvent(String string,int postion){
          this.string=string;
        this.postion=postion;
    }
    public String getString() {
        return string;
    }
    public void setString(String string) {
        this.string = string;
    }
    public int getPostion() {
        return postion;
    }
    public void setPostion(int postion) {
        this.postion = postion;
    }

}
