package locale;

/**
 * Posted when a change (the language) needs the UI rebuilt; the main screens restart from their splash.
 */
public class RestartEvent {
}
