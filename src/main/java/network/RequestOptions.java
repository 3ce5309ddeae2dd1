package network;

/**
 * Per-call options handed to RequestBodyBuilder.buildBodyWithOptions; callers pass it through
 * unchanged (null is allowed) and it adds nothing to the body.
 */
public class RequestOptions {
}
