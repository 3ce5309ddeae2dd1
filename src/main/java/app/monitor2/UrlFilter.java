package app.monitor2;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * URL过滤和判断工具类。
 * <p>
 * 包括测试URL判断和上传URL判断。
 */
public class UrlFilter {
  /** 测试环境URL关键词集合，用于识别测试接口。 */
  private static HashSet<String> testUrlKeywords = new HashSet<>();
  /** 上传接口集合，这些接口上报时不附带请求参数。 */
  private static HashSet<String> uploadUrls = new HashSet<>();

  // 初始化测试URL关键词和上传URL
  static {
    testUrlKeywords.add("-pre");
    testUrlKeywords.add("-qa");
    uploadUrls.add("api/rest/log/upload");
  }

  /**
   * 判断是否为测试环境URL。
   * <p>
   * @param url URL字符串。
   * @return true表示测试URL，false表示正式URL。
   */
  public static boolean isTestUrl(String url) {
    // Substring match, so a URL containing -pre or -qa anywhere, in the host or the path, counts
    // as a test URL. A null url throws.
    for (String keyword: testUrlKeywords) {
      if (url.contains(keyword)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 判断是否为上传接口URL。
   * <p>
   * 上传接口包括
   * <ul>
   * <li>api/rest/log/upload: 日志上传接口</li>
   * </ul>
   * <p>
   * @param url URL字符串。
   * @return true表示上传URL，false表示非上传URL。
   */
  public static boolean isUploadUrl(String url) {
    // Null or empty input is never an upload URL.
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    for (String keyword: uploadUrls) {
      // Exact equality, so a full URL with a host or a query never matches.
      if (url.equals(keyword)) {
        return true;
      }
    }
    return false;
  }
}
