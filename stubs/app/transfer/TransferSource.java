// Stand-in for an unidentified SDK's transfer source (renamed).
package app.transfer;
public class TransferSource {}
