package uiconfig

/** How the ad preferences screens build their views. */
interface UiConfig
