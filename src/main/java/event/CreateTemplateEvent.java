package event;

/**
 * Posted when the user chose to make a new template video.
 */
public class CreateTemplateEvent {
}
