/*
 * Plain data holder for the testing flag, with value equality and copy.
 */
package app.ads.testing

data class TestingConfigImpl(
    override val isEnabled: Boolean?
) : TestingConfig
