/*
 * Captures the ChatPanel's root view into an ARGB_4444 bitmap, JPEG-encodes it into
 * owner.messageBuffer, and saves it through ChatPanel.saveBitmapOf as a timestamp-named .jpg under
 * the cache path's qqimage folder. The bitmap sits in the static ChatPanel.avatarBitmap while it
 * is drawn and saved. The finally block closes the buffer and clears that field whether or not the
 * capture succeeded.
 */
package com.velraNia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class SaveScreenshotRunnable implements Runnable
{
    SaveScreenshotRunnable(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void run()
    {
        View view = owner.getRootView();

        // Bitmap.createBitmap throws IllegalArgumentException if the view has zero width or height
        // (for example, before layout); the catch below swallows it.
        try
        {

            // 获取带标题栏和状态栏截屏的图片
            ChatPanel.avatarBitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(ChatPanel.avatarBitmap);
            view.draw(canvas);

            owner.messageBuffer = new ByteArrayOutputStream();
            ChatPanel.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    owner.messageBuffer);

            String cachePath = Setting.cachePath;
            // cachePath is joined to the folder name directly, so it must end with a separator for
            // the folder to land inside it.
            File imageDir = new File(cachePath + "qqimage/");
            if (!imageDir.exists())
            {
                imageDir.mkdirs();
            }

            // The millisecond timestamp name keeps successive captures from overwriting each other
            // unless two run within the same millisecond.
            ChatPanel.saveBitmapOf(owner, ChatPanel.avatarBitmap, cachePath + "qqimage/" + System.currentTimeMillis() + ".jpg");

        }
        catch (Exception e)
        {
            // failures are ignored; resources are released below
        }
        finally
        {
            try
            {
                if (owner.messageBuffer != null)
                {
                    owner.messageBuffer.close();
                }
                // The field is cleared, not recycled. A bitmap that is already recycled leaves the
                // field set.
                if (ChatPanel.avatarBitmap != null && !ChatPanel.avatarBitmap.isRecycled())
                {
                    ChatPanel.avatarBitmap = null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
