/*
 * Fluent holder of one string, empty by default, handed whole to Request.
 */
package app.builder;

import request.Request;

public class RequestBuilder {
  public String value = "";

  public Request build() {
    return new Request(this);
  }

  public RequestBuilder setValue(String value) {
    this.value = value;
    return this;
  }
}
