package bi;

import org.json.JSONException;

/**
 * Thrown when text that should be a JSON object is not one. Unchecked, so that callers may catch it
 * around the parsing without declaring it.
 */
public class InvalidJsonException extends RuntimeException {
    public InvalidJsonException(JSONException cause) {
        super(cause.getMessage(), cause);
    }
}
