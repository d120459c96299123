/*
 * Handles the result of a style download overlay. It removes the overlay first. Unless the result
 * is CloseEvent, it treats the value as the archive path, checks each entry stays inside
 * Setting.styleDir, unzips it there and dispatches the chosen style name to the panel's callback.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ArchiveUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class DownloadEventListener extends EventPool.EventListener {
    final ConfirmDownloadListener owner;

    DownloadEventListener(ConfirmDownloadListener owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventResult = event.getValue().toString();
        // The overlay is removed for both outcomes, before the value is inspected.
        owner.owner.removeViewByTag("DownloadProcessBar");

        if (eventResult.equals("CloseEvent")) {
            return;
        }else {
            try {
                checkArchiveEntries(eventResult, String.valueOf(Setting.styleDir));
                ArchiveUtils.unzip(eventResult, Setting.styleDir);

                EventPool pool = new EventPool();
                EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
                dispatcher.setListener(owner.owner.callback);
                dispatcher.dispatch(owner.styleName);

                // After a style is applied, the backdrop button's image is cleared whenever a
                // background bitmap was loaded.
                if (owner.owner.background != null) {
                    owner.owner.backButton.setImageBitmap(null);
                }
            }catch (Exception ignored){}
        }

    }

    /**
     * A separator is appended to both paths, so a sibling folder such as style2 cannot match a
     * base of style. For example, entry ../x resolves to the parent of targetDir and throws, so
     * unzip never runs.
     */
    private static void checkArchiveEntries(String archivePath, String targetDir) throws IOException {
        String base = new File(targetDir).getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(archivePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(targetDir, name).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Archive entry outside target directory: " + name);
                }
            }
        }
    }
}
