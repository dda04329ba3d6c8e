package postbid

/**
 * The newer generation's post-bid adapter: it loads ads of type [AdT] for requests of type
 * [ParamsT].
 */
interface PostBidAdapter<in ParamsT, out AdT>
