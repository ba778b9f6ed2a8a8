8	4	
NaN	4	
