/*
 * Carries one result: seventeen double-valued box-score figures plus three integer scores, all
 * starting at zero. Callers fill it through setters and read it back through the matching getters.
 * The three percentage setters round to one decimal place as they store, so a getter returns the
 * rounded figure, not the value that was passed in.
 */
package objects;

public class AnalyzerOutput {
	private double FGM, FGA, FGPCT, TPM, TPA, TPPCT, FTM, FTA, FTPCT, DREB, OREB, TREB, AST, STL, TOV, BLK, PTS;
	
	private int giveScore, getScore, totalScore;
	
	public AnalyzerOutput() {
		FGM = FGA = FGPCT = TPM = TPA = TPPCT = FTM = FTA = FTPCT = DREB = OREB = TREB = AST = STL = TOV = BLK = PTS = 0;
		
		giveScore = getScore = totalScore = 0;
	}
		
	public void setPTS(double inPTS) {this.PTS = inPTS;}
	
	public void setSTL(double inSTL) {this.STL = inSTL;}
	
	public void setAST(double inAST) {this.AST = inAST;}
	
	public void setTOV(double inTOV) {this.TOV = inTOV;}
	
	public void setBLK(double inBLK) {this.BLK = inBLK;}
	
	public void setDREB(double inDREB) {this.DREB = inDREB;}
	
	public void setOREB(double inOREB) {this.OREB = inOREB;}
	
	public void setTREB(double inTREB) {this.TREB = inTREB;}
	
	public void setFGM(double inFGM) {this.FGM = inFGM;}
	
	public void setFGA(double inFGA) {this.FGA = inFGA;}
	
	/**
	 * Rounds by scaling by ten, rounding to a whole number with Math.round and dividing back. For
	 * example, 45.67 becomes Math.round(456.7) = 457, and then 45.7. The cast to double before
	 * dividing keeps the decimal. setFTPCT and setTPPCT below use the same rule.
	 */
	public void setFGPCT(double inFGPCT) {this.FGPCT = (double)Math.round(inFGPCT*10)/10;}
	
	public void setFTM(double inFTM) {this.FTM = inFTM;}
	
	public void setFTA(double inFTA) {this.FTA = inFTA;}
	
	public void setFTPCT(double inFTPCT) {this.FTPCT = (double)Math.round(inFTPCT*10)/10;}
	
	public void setTPM(double inTPM) {this.TPM = inTPM;}
	
	public void setTPA(double inTPA) {this.TPA = inTPA;}
	
	public void setTPPCT(double inTPPCT) {this.TPPCT = (double)Math.round(inTPPCT*10)/10;}
	
	/**
	 * The three scores are stored exactly as given, with no rounding or derivation from one
	 * another.
	 */
	public void setGiveScore(int inGiveScore) {this.giveScore = inGiveScore;}
	
	public void setGetScore(int inGetScore) {this.getScore = inGetScore;}
	
	public void setTotalScore(int inTotalScore) {this.totalScore = inTotalScore;}
	
	public double getPTS() {return this.PTS;}
	
	public double getSTL() {return this.STL;}
	
	public double getAST() {return this.AST;}
	
	public double getTOV() {return this.TOV;}
	
	public double getBLK() {return this.BLK;}
	
	public double getDREB() {return this.DREB;}
	
	public double getOREB() {return this.OREB;}
	
	public double getTREB() {return this.TREB;}
	
	public double getFGM() {return this.FGM;}
	
	public double getFGA() {return this.FGA;}
	
	public double getFGPCT() {return this.FGPCT;}
	
	public double getFTM() {return this.FTM;}
	
	public double getFTA() {return this.FTA;}
	
	public double getFTPCT() {return this.FTPCT;}
	
	public double getTPM() {return this.TPM;}
	
	public double getTPA() {return this.TPA;}
	
	public double getTPPCT() {return this.TPPCT;}
	
	public int getGiveScore() {return this.giveScore;}
	
	public int getGetScore() {return this.getScore;}
	
	public int getTotalScore() {return this.totalScore;}

}
