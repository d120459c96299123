package com.velraNia.mobilecircle.entity;


public class NoteEntity {

    private int NoteId;
    private String NoteMessage;
    private String NoteTime;

    public int getNoteId() {
        return NoteId;
    }

    public String getNoteMessage() {
        return NoteMessage;
    }

    public String getNoteTime() {
        return NoteTime;
    }
}

