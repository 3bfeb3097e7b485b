// Stand-in for Firebase Messaging GmsRpc (renamed); it never reaches Google services.
package messaging;
public class RegistrationRpc {}
