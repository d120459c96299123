/*
 * Turns each Note tag of the answer into a NoteEntity built from its NoteID, Content and AddTime.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.entity.NoteEntity;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/** The user's saved notes. */
class NoteHistoryCallback extends ApiCallback<XmlDom> {

    NoteHistoryCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        List<NoteEntity> notes = new ArrayList<NoteEntity>();
        // A missing answer, or one with no Note tags, gives an empty list rather than a failure.
        List<XmlDom> tags = dom == null ? null : dom.tags("Note");
        if (tags != null) {
            for (XmlDom tag : tags) {
                notes.add(new NoteEntity(StringUtils2.toInt(tag.text("NoteID")),
                        StringUtils2.safeString(tag.text("Content")), StringUtils2.safeString(tag.text("AddTime"))));
            }
        }
        deliver(notes);
    }
}
