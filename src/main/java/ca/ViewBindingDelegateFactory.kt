package ca

import uiconfig.UiConfig

/** The ad preferences screens' UI config: their views are bound through view-binding delegates. */
class ViewBindingDelegateFactory : UiConfig
