package app.bidmachine.info

/**
 * The BidMachine SDK instance's info for an ad unit factory.
 */
class BidMachineAdInfo
