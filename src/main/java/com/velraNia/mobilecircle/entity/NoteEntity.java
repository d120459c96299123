/*
 * Holds one note: its id, its text and its time, all fixed at construction since there are no
 * setters.
 */
package com.velraNia.mobilecircle.entity;


public class NoteEntity {

    private int NoteId;
    private String NoteMessage;
    /**
     * The time is kept as the text passed in; it is not parsed.
     */
    private String NoteTime;

    public NoteEntity(int noteId, String noteMessage, String noteTime) {
        this.NoteId = noteId;
        this.NoteMessage = noteMessage;
        this.NoteTime = noteTime;
    }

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

