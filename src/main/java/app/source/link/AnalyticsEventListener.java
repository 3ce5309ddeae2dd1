package app.source.link;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J;\u0010\b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\"\u0010\u0006\u001a\u001e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0004j\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u0002`\u0005H&\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\n"}, d2 = {"Lc/u/d/a/c;", "", "", "eventId", "Ljava/util/HashMap;", "Lkotlin/collections/HashMap;", "paramMap", "Li/v1;", "onEvent", "(Ljava/lang/String;Ljava/util/HashMap;)V", "media_source_link_release"}, k = 1, mv = {1, 5, 1})
public interface AnalyticsEventListener {

/**
 * 统计事件绑定
 *
 * @param eventId 事件ID
 * @param paramMap 统计参数
 */
void onEvent(@org.jetbrains.annotations.NotNull String eventId, @org.jetbrains.annotations.NotNull HashMap<String, String> paramMap);
}
