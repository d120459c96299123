// Stand-in for the FreeRDP client's session: one connection attempt to a bookmark's host.
package com.freerdp.afreerdp.application;

import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.services.LibFreeRDP;

public class SessionState {
    private final long instance;
    private final BookmarkBase bookmark;

    public SessionState(BookmarkBase bookmark) {
        this.bookmark = bookmark;
        this.instance = LibFreeRDP.newInstance();
    }

    public long getInstance() {
        return instance;
    }

    public BookmarkBase getBookmark() {
        return bookmark;
    }

    public boolean connect() {
        return LibFreeRDP.connect(instance);
    }
}
