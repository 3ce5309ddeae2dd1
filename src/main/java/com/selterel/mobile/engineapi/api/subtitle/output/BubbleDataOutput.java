/*
 * Declares how an implementer is told to add, remove or update subtitles, stickers and fake
 * objects, singly or as lists; subtitle changes can also be reported with a value naming what
 * changed.
 */
package com.selterel.mobile.engineapi.api.subtitle.output;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import java.util.List;

public interface BubbleDataOutput {

    void addSubtitles(List<SubtitleFObject> subtitles);

    void addFakeObjects(List<FakeObject> fakeObjects);

    void addSticker(StickerFObject sticker);

    void removeFakeObjects(List<FakeObject> fakeObjects);

    void addStickers(List<StickerFObject> stickers);

    void removeSubtitle(SubtitleFObject subtitle);

    void removeSticker(StickerFObject sticker);

    void updateSubtitle(SubtitleFObject subtitle);

    void onSubtitleChanged(SubtitleFObject subtitle, SubtitleChangedContent content);

    void updateSticker(StickerFObject sticker);


    /**
     * Passed as the second argument of onSubtitleChanged; the interface attaches no behaviour to
     * any of these nine values, so their meaning rests with implementers and callers.
     */
    enum SubtitleChangedContent{
        All,
        Text,
        Location,
        Rotation,
        Color,
        Size,
        Effect,
        Time,
        OpenAnim;
    }
}
