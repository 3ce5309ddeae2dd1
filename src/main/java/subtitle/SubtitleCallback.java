/*
 * Single-method callback that receives a pair of FakeObject values through onChange.
 */
package subtitle;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;

public interface SubtitleCallback {
    void onChange(FakeObject fakeObjectInfo, FakeObject fakeObjectOgl);
}
