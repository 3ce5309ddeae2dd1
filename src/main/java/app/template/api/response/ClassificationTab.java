package app.template.api.response;

import java.io.Serializable;

/**
 * One tab of the project-template classifications, as the server lists them.
 */
public class ClassificationTab implements Serializable {
}
