0	NaN	
7	9	
