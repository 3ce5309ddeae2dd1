package app.module.shared.event;

/**
 * Posted when the template wheel's data changed.
 */
public class TemplateWheelUpdateEvent {
}
