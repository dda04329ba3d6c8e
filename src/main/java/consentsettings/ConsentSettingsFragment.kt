package consentsettings

import androidx.fragment.app.Fragment

/** A consent screen that the navigator animates by its class; no file opens it. */
class ConsentSettingsFragment : Fragment()
