/*
 * Runs one simulation from the command line with a mock transmitter, then writes result, log,
 * attribute and resource snapshot files, printing each path behind a fixed tag for a calling
 * process to parse.
 */
package galnetia.bpsim.lsim;

public class ActivitySim {

    public static void main(String[] args) {
        // The first argument must be present; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException.
        LSimRunner r = new LSimRunner(args[0], 9999, 0, 0, 0);
        r.m_transmitter = new MockTransmitter(true);
        r.InitialExecutive("");
        r.Run();
        String reportFilePath = r.SerializeResult();
        System.out.println("LFILE" + reportFilePath);
        String logFilePath = r.SerializeLog();
        System.out.println("GFILE" + logFilePath);
        String attributeLogFilePath = r.SerializeAttributeValueSnapshot();
        System.out.println("AFILE" + attributeLogFilePath);
        String resourceLogFilePath = r.SerializeResourceSnapshot();
        System.out.println("RFILE" + resourceLogFilePath);
    }
}
