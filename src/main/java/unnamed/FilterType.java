package unnamed;

/**
 * Filter kinds: the camera's named filters (NOFILTER..AUDREY) and the editor's F-numbered ones.
 */
public enum FilterType {
    NOFILTER,
    SURI, TAYLOR, MONROE, SHIRLEY, HEPBURN, LILIANE, ALSA, GARBO, INGRID, MIHO, BETTY, SOPHIA, VIVIEN, AUDREY,
    F1, F4, F7, F8, F9, F11, F13, F15, F35, F37, F39, F47, F50, F52, F56, F58, F62, F63, F69, F74, F81, F85
}
