/*
 * Gson target for an error reply body, holding a message, a numeric status and a list of error
 * strings.
 */
package at.renravex.app.vedi.network.models;

import java.util.List;

public class ResponseError {
    private String message;
    private int status;
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Joins the errors with a newline between entries but none after the last; ["a","b"] gives
     * "a\nb", and an empty list gives "".
     */
    public String getStringErrors() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < errors.size(); i++){
            builder.append(errors.get(i));
            if ( i < errors.size()-1 ){
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public String getMessage() {
        return message;
    }
}
